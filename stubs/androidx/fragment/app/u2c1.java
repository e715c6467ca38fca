// Stand-in for a fragment transition effect, declarations only.
package androidx.fragment.app;

import support.EffectInfo;

public abstract class u2c1 implements EffectInfo {
}
