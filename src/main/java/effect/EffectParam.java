/*
 * Abstract effect setting that a subclass applies to an ImproveQualityFragment.
 */
package effect;

import quality.ImproveQualityFragment;

public abstract class EffectParam {
    public int type;
    public int errorCode;

    public abstract void apply(ImproveQualityFragment fragment);
}
