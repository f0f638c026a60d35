package kr.co.callalin.toy.android.ui.board;

/** A board web dialog whose bar shows the web info's title between the back and close buttons. */
public abstract class NPWebDialogTitleBar extends NPWebDialogBase {
    @Override
    protected boolean hasTitleBar() {
        return true;
    }
}
