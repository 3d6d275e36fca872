// Stand-in for Android-PickerView's OptionsPickerView (library not served by Maven Central): the
// first level is a single-choice list; confirming a first-level item with children shows them in a
// second list, and the chosen indexes go to the listener. A third level is not shown.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ListView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private final String submitText;
    private final String cancelText;
    private final int option1;
    private final int option2;
    private List<T> options1;
    private List<List<T>> options2;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String submitText, String cancelText,
                             int option1, int option2) {
        this.context = context;
        this.listener = listener;
        this.submitText = submitText;
        this.cancelText = cancelText;
        this.option1 = option1;
        this.option2 = option2;
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
    }

    public void show() {
        showLevel(options1, option1, -1);
    }

    private void showLevel(List<T> items, int checked, final int first) {
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        new AlertDialog.Builder(context)
                .setSingleChoiceItems(labels, Math.min(checked, labels.length - 1), null)
                .setNegativeButton(cancelText, null)
                .setPositiveButton(submitText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int picked = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                        if (picked == ListView.INVALID_POSITION) {
                            // No row checked: the dialog closes with no call, whereas the
                            // library's wheels always have an item.
                            return;
                        }
                        if (first >= 0) {
                            listener.onOptionsSelect(first, picked, 0, null);
                        } else if (options2 != null && options2.size() > picked && options2.get(picked).size() > 1) {
                            showLevel(options2.get(picked), picked == option1 ? option2 : 0, picked);
                        } else {
                            listener.onOptionsSelect(picked, 0, 0, null);
                        }
                    }
                })
                .show();
    }
}
