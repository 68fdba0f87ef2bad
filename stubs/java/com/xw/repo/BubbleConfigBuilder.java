/*
 * Stand-in for the BubbleSeekBar library's config builder (com.xw.repo), which no registry serves.
 * Written for this project from the calls its code makes; see README.md, "Stand-ins (stubs/)".
 *
 * BubbleSeekBar.getConfigBuilder() hands one out holding the bar's range and value; build()
 * applies the changed ones to that bar.
 */
package com.xw.repo;

public class BubbleConfigBuilder {
    private final BubbleSeekBar bar;
    private float min;
    private float max;
    private float progress;

    BubbleConfigBuilder(BubbleSeekBar bar, float min, float max, float progress) {
        this.bar = bar;
        this.min = min;
        this.max = max;
        this.progress = progress;
    }

    public BubbleConfigBuilder min(float min) {
        // Only min, max and progress can be set here, while the library's builder also sets
        // colours, sizes, section marks and more.
        this.min = min;
        return this;
    }

    public BubbleConfigBuilder max(float max) {
        this.max = max;
        return this;
    }

    public BubbleConfigBuilder progress(float progress) {
        this.progress = progress;
        return this;
    }

    public void build() {
        bar.applyConfig(min, max, progress);
    }
}
