/*
 * A click listener whose constructor ignores the adapter and whose clicks do nothing.
 */
package app.scratch;

import android.view.View;

import com.ralnorex.growfy.Scratch.ScratchListActivity;

public class NoOpClickListener implements View.OnClickListener {
    public NoOpClickListener(ScratchListActivity.ScratchAdapter scratchAdapter) {

    }

    @Override
    public void onClick(View view) {

    }
}
