// Stand-in for the xiandan count-down timer (in.xiandan.countdowntimer, not served here): what a timer tells.
package in.xiandan.countdowntimer;

public interface OnCountDownTimerListener {
    void onTick(long millisUntilFinished);

    void onFinish();

    void onCancel();
}
