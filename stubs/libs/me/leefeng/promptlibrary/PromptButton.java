// Stand-in for PromptDialog (me.leefeng.promptlibrary): a button (text + listener) of PromptDialog.showWarnAlert.
package me.leefeng.promptlibrary;

public class PromptButton {
    final String text;
    final PromptButtonListener listener;

    public PromptButton(String text, PromptButtonListener listener) {
        this.text = text;
        this.listener = listener;
    }
}
