/*
 * When run, sets the main frame's title to the text given at construction.
 */
package unnamed;

final class TitleUpdateTask implements Runnable {

        private String title;

    TitleUpdateTask(String pTitle) {
        this.title = pTitle;
    }

    @Override
    public final void run() {
        MainFrame.frame.setTitle(this.title);
    }
}
