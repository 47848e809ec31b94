// Stand-in for the xiandan count-down timer (in.xiandan.countdowntimer, not served here): a listener whose
// callbacks do nothing until overridden.
package in.xiandan.countdowntimer;

public class SimpleOnCountDownTimerListener implements OnCountDownTimerListener {
    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onCancel() {
    }
}
