/*
 * Shows a card-style dialog that holds a progress bar and a message. The constructor inflates its
 * layout into the base dialog's card. setMessage can then change the text while the dialog is
 * open.
 */
package app.weather.progress;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ContentLoadingProgressBar;

import app.ui.dialog.BaseAnimatedDialog;

import yong.tools.life.weather.R;

public class TaskProgressDialog extends BaseAnimatedDialog {


    public final AppCompatTextView messageView;
    public final AppCompatActivity activity;

    public TaskProgressDialog(AppCompatActivity activity) {
        super(activity, 1);
        this.activity = activity;
        FrameLayout card = this.getCard();
        View root = activity.getLayoutInflater().inflate(R.layout.dialog_task_progress, card, false);

        card.addView(root);
        ContentLoadingProgressBar progressBar = root.findViewById(R.id.dialog_task_progress_ProgressBar);

        messageView = root.findViewById(R.id.dialog_task_progress_tv_msg);
    }


    /**
     * messageId is a string resource id, not literal text.
     */
    public void setMessage(int messageId) {

        messageView.setText(messageId);
    }
}
