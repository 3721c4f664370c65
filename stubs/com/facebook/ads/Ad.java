// Stand-in for Facebook Audience Network (com.facebook.ads.Ad): the ad an AdListener event is about.
package com.facebook.ads;

public interface Ad {
}
