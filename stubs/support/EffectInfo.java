// Stand-in for the fragment transition effect info, declarations only.
package support;

public interface EffectInfo {
    void complete();
}
