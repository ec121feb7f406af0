/*
 * Opens a Tapjoy offerwall placement when the view is tapped, and keeps the fragment's loading
 * dialog up until the SDK reports back. The listener decides when the dialog goes away. When
 * content is ready, the dialog is dismissed and the content shown. When the request succeeds with
 * nothing to show, or fails, the dialog is dismissed, and only the empty case shows a toast.
 */
package app.rewards2;

import android.view.View;
import android.widget.Toast;

import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;

public class OfferwallClickListener implements View.OnClickListener {
    public final RewardFragment fragment;

    public OfferwallClickListener(final RewardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadingDialog.show();
        Tapjoy.setActivity(fragment.getActivity());

        TJPlacement offerwall = Tapjoy.getPlacement("GrowfyOfferwall", new TJPlacementListener() {
            @Override
            public void onRequestSuccess(TJPlacement placement) {
                // When content does exist, nothing happens here and the loading dialog stays up
                // until onContentReady.
                if (!placement.isContentAvailable()) {
                    fragment.loadingDialog.dismiss();
                    // The toast is posted through runOnUiThread so it is made on the main thread,
                    // whichever thread delivers this callback.
                    fragment.getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(fragment.getActivity(), "Offers Not Available ", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onRequestFailure(TJPlacement placement, TJError error) {
                // A failure only clears the loading dialog and shows the user no message.
                fragment.loadingDialog.dismiss();
            }

            @Override
            public void onContentReady(TJPlacement placement) {
                fragment.loadingDialog.dismiss();
                placement.showContent();

            }

            @Override
            public void onContentShow(TJPlacement placement) {

            }

            @Override
            public void onContentDismiss(TJPlacement placement) {

            }

            @Override
            public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
                // A purchase request also clears the loading dialog and does nothing else.
                fragment.loadingDialog.dismiss();

            }

            @Override
            public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {

            }

            @Override
            public void onClick(TJPlacement placement) {
                // Shows the placement's name in a short toast for each click reported from the
                // content.
                Toast.makeText(fragment.getActivity(), "onClick for placement " + placement.getName(), Toast.LENGTH_SHORT).show();
            }
        });
        offerwall.requestContent();
        offerwall.showContent();
    }
}
