package app.rewards;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

import com.ralnorex.growfy.RegisterChainHolder;

public class RegisterFailureListener3 implements OnFailureListener {

    public final RegisterChainHolder parent;

    public RegisterFailureListener3(RegisterChainHolder parent) {
        this.parent = parent;
    }

    @Override
    public void onFailure(Exception e) {

        parent.chain.link.outer.middle.owner.progressDialog.dismiss();

        Toast.makeText(
                parent.chain.link.outer.middle.owner,
                "Failure: ",
                Toast.LENGTH_SHORT
        ).show();

    }

}
