/*
 * Callback that receives a progress bar's current value together with its maximum.
 */
package global.antivirusinternetsecurity.progressbar;

public interface OnProgressBarListener {
    void onProgressChange(int current, int max);
}
