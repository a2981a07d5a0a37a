/*
 * Runs a countdown that writes the remaining whole seconds into a TextView at each tick,
 * optionally inside an HTML template. Builder collects the view, template, duration, tick interval
 * and listeners. build() creates the object and starts the timer right away, so settings cannot
 * change afterwards. cancel() stops the timer and reports to the cancel listener, while a normal
 * finish reports only to the finish listener.
 */
package mobi.ixderia.littlegamecenter.view;

import android.os.CountDownTimer;
import android.text.Html;
import android.widget.TextView;

public class CountDownTextView {

    CountDownTimer countDownTimer;
    Builder builder;

    private CountDownTextView(Builder builder) {
        this.builder = builder;
        startContDown(builder);
    }

    private void startContDown(final Builder builder) {
        countDownTimer = new CountDownTimer(builder.millis, builder.interval) {
            @Override
            public void onFinish() {
                // Inside the anonymous timer this resolves to CountDownTimer.cancel, not the outer
                // cancel(), so finishing never calls the cancel listener.
                cancel();
                if (builder.onFinishListener != null) {
                    builder.onFinishListener.onFinish();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Remaining time is cut down to whole seconds: 59500 ms gives 59500 / 1000 = 59,
                // shown as "59s".
                if (builder.disPlayStr == null) {
                    builder.textView.setText(millisUntilFinished / 1000 + "s");
                } else {
                    // Every occurrence of replaceStr in the template becomes the seconds text, and
                    // the result is parsed as HTML, so the template may carry markup. replaceStr
                    // must be non-null whenever a template is set.
                    builder.textView.setText(Html.fromHtml(builder.disPlayStr.replace(builder.replaceStr, millisUntilFinished / 1000 + "s")));
                }
                if (builder.onIntervalListener != null) {
                    builder.onIntervalListener.onInterval(millisUntilFinished);
                }

            }
        }.start();
    }

    /**
     * Also fires the cancel listener when called after the timer has already finished.
     */
    public void cancel() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (builder != null && builder.onCancelListener != null) {
            builder.onCancelListener.onCancel();
        }
    }

    public static class Builder {
        /**
         * Defaults: 60 s in total with 1 s ticks.
         */
        private long millis = 60 * 1000;
        private long interval = 1 * 1000;
        private String disPlayStr;
        private TextView textView;
        private OnCancelListener onCancelListener;
        private OnFinishListener onFinishListener;
        private OnIntervalListener onIntervalListener;
        private String replaceStr;

        public Builder setTextView(TextView textView) {
            this.textView = textView;
            return this;
        }

        public Builder setDisPlayText(String disPlayStr) {
            this.disPlayStr = disPlayStr;
            return this;
        }

        public Builder setReplaceText(String replaceStr) {
            this.replaceStr = replaceStr;
            return this;
        }

        /**
         * Total duration in milliseconds.
         */
        public Builder setTime(int millis) {
            this.millis = millis;
            return this;
        }

        /**
         * Tick spacing in milliseconds.
         */
        public Builder setInterval(int interval) {
            this.interval = interval;
            return this;
        }

        public Builder setIntervalListener(OnIntervalListener onIntervalListener) {
            this.onIntervalListener = onIntervalListener;
            return this;
        }

        public Builder setOnCancelListener(OnCancelListener onCancelListener) {
            this.onCancelListener = onCancelListener;
            return this;
        }

        public Builder setFinisListener(OnFinishListener onFinishListener) {
            this.onFinishListener = onFinishListener;
            return this;
        }

        /**
         * Starts the countdown immediately. setTextView must have been called first, since every
         * tick writes to that view.
         */
        public CountDownTextView build() {
            return new CountDownTextView(this);
        }
    }

    public interface OnCancelListener {
        void onCancel();
    }

    public interface OnFinishListener {
        void onFinish();
    }

    public interface OnIntervalListener {
        void onInterval(long time);
    }

}
