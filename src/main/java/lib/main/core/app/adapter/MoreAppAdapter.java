/*
 * Keeps ProPagerAdapter's paging and replaces only how a page is built: each bean becomes a single
 * ImageView that loads the bean's uri and is cropped to fill the page.
 */
package lib.main.core.app.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.vr9.cv62.tvl.bean.ProBean;

import java.util.List;

/**
 * The more-apps banner: one page per picture address.
 */
public class MoreAppAdapter extends ProPagerAdapter {

    public MoreAppAdapter(List<ProBean> beans, Context context) {
        super(beans, context);
    }

    @Override
    protected View page(ProBean bean) {
        ImageView picture = new ImageView(context);
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        picture.setImageURI(Uri.parse(bean.getUri()));
        return picture;
    }
}
