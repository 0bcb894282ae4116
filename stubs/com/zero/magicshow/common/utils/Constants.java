package com.zero.magicshow.common.utils;

import com.zero.magicshow.core.filter.utils.MagicFilterType;

/**
 * Stand-in for MagicShow's constants (not served): FILTER_TYPES is the list of filter types offered.
 */
public class Constants {
    public static final MagicFilterType[] FILTER_TYPES = MagicFilterType.values();
}
