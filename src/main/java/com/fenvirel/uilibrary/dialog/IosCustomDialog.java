/*
 * Builds a two-button confirm dialog. Builder collects the title, message, button labels and
 * listeners. create inflates the layout, fills in the texts, wires each button through bindButton,
 * and then sets the view as the dialog's content. A button whose label is null is hidden; a shown
 * button either dismisses the dialog itself or, when it has a listener, hands the click to that
 * listener.
 */
package com.fenvirel.uilibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenvirel.uilibrary.R;

/**
 * A confirm dialog with a title, a message and two buttons side by side. A button without a
 * listener just closes the dialog; one with a listener leaves closing to it.
 */
public class IosCustomDialog extends Dialog {

    public IosCustomDialog(Context context) {
        super(context, R.style.SuperDialog);
    }

    /**
     * Each setter returns the builder for chaining. Nothing is built until create, and each create
     * call makes a new dialog.
     */
    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public IosCustomDialog create() {
            final IosCustomDialog dialog = new IosCustomDialog(context);
            // The layout is inflated with no parent, so the root's layout_ attributes are not
            // applied as layout params.
            View view = LayoutInflater.from(context).inflate(R.layout.libui_dialog_ios, null);
            ((TextView) view.findViewById(R.id.libui_ios_title)).setText(title);
            ((TextView) view.findViewById(R.id.libui_ios_message)).setText(message);
            bindButton(dialog, (TextView) view.findViewById(R.id.libui_ios_positive), positiveText,
                    positiveListener, DialogInterface.BUTTON_POSITIVE);
            bindButton(dialog, (TextView) view.findViewById(R.id.libui_ios_negative), negativeText,
                    negativeListener, DialogInterface.BUTTON_NEGATIVE);
            dialog.setContentView(view);
            return dialog;
        }

        private void bindButton(final IosCustomDialog dialog, TextView button, String text,
                                final DialogInterface.OnClickListener listener, final int which) {
            // A null label hides the button with GONE so it takes no room, and any listener passed
            // with it is ignored.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener the button closes the dialog. With a listener, that
                    // listener gets the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE, and must
                    // dismiss the dialog itself if it should close.
                    if (listener == null) {
                        dialog.dismiss();
                    } else {
                        listener.onClick(dialog, which);
                    }
                }
            });
        }
    }
}
