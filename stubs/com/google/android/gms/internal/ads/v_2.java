// Stand-in for the ad SDK's type of this name (the SDK is not served): HomeFragmentBinding's web
// constructor only keeps it.
package com.google.android.gms.internal.ads;

public class v_2 {
}
