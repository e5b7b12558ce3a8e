/*
 * Shows a non-cancelable dialog using the loading_dialog layout and keeps it so it can be
 * dismissed later.
 */
package com.pi.tiktokvideodownloader.custom;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.pi.tiktokvideodownloader.R;

public class LoadingDialog
{
    public Activity activity;
    public Dialog alertDialog;

    public LoadingDialog(Activity activity) {
        this.activity = activity;
    }

    public void startLoadingDialog()
    {
        Dialog dialog = new Dialog(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.loading_dialog, null);
        dialog.setContentView(view);
        // Back and outside taps cannot close it, so dismisDialoig must be called.
        dialog.setCancelable(false);

        alertDialog = dialog;
        alertDialog.show();
    }

    /**
     * Only valid after startLoadingDialog; before that, alertDialog is null.
     */
    public void dismisDialoig(){
        alertDialog.dismiss();
    }
}
