package kr.co.callalin.toy.android.ui.board;

/** A board web dialog over the whole screen: its bar holds only the back and close buttons. */
public abstract class NPWebDialogFullScreen extends NPWebDialogBase {
    @Override
    protected boolean hasTitleBar() {
        return false;
    }
}
