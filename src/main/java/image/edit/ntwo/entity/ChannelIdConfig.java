package image.edit.ntwo.entity;

import com.apnpbi.poiahn.zanai.R;

import image.edit.ntwo.App;

/**
 * The channel this build is published on, as the backend knows it.
 */
public class ChannelIdConfig {
    public static String getValue() {
        return App.getContext().getString(R.string.channel);
    }
}
