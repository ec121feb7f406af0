package app.scratch;

import android.view.View;

import com.ralnorex.growfy.Scratch.ScratchActivity;

public class NoOpClickListener implements View.OnClickListener {
    public NoOpClickListener(ScratchActivity.ScratchAdapter scratchAdapter) {

    }

    @Override
    public void onClick(View view) {

    }
}
