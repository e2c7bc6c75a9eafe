// Stand-in for the GDT (Tencent) ad SDK: banner sizes.
package com.qq.e.ads.banner;

public enum ADSize {
	BANNER
}
