// Stand-in for the ad service's SDK, which is not rebuilt here: it serves no ad.
package com.facebook.ads;

public enum AdSize {
    BANNER_320_50
}
