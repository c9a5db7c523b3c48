package common.metronome.app.core.listener;

import android.view.View;
import android.widget.ImageView;

import com.vr9.cv62.tvl.bean.HistoryInfo;
import com.vr9.cv62.tvl.fragment.BeatModeFragment;

import common.metronome.app.core.util.CommonUtil;
import common.metronome.app.core.util.PrefsHelper;

import org.litepal.LitePal;

/**
 * A tap on a beat of a bar that the beats dialog rebuilt: the same as BeatModeFragment's own beat
 * taps. The beat shows and stores the next tone (stress, bass, none, stress) and the playing
 * service gets the new bar.
 */
public class BeatViewClickListener implements View.OnClickListener {

    private final BeatModeFragment fragment;
    private final int idx;
    private final ImageView imageView;
    private final ImageView iv;

    public BeatViewClickListener(BeatModeFragment fragment, int idx, ImageView imageView, ImageView iv) {
        this.fragment = fragment;
        this.idx = idx;
        this.imageView = imageView;
        this.iv = iv;
    }

    @Override
    public void onClick(View v) {
        if (!PrefsHelper.getBoolean("isPro", false) && CommonUtil.isLimitEnabled() && fragment.isServiceReady() && fragment.professionService.isPlaying()) {
            fragment.pendingMode = 2;
            fragment.showPauseDialog();
            return;
        }
        fragment.historyList = LitePal.findAll(HistoryInfo.class);
        int tone = fragment.historyList.get(idx).getTone();
        fragment.showNextTone(fragment.historyList.size() - 1, tone, imageView, iv);

        HistoryInfo historyBean = new HistoryInfo();
        historyBean.setNum(idx + "");
        historyBean.setTone(tone == 1 ? 3 : tone - 1);
        historyBean.updateAll("num=?", idx + "");

        if (fragment.isServiceReady()) {
            fragment.professionService.setBeats(LitePal.findAll(HistoryInfo.class));
        }
    }
}
