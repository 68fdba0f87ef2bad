/*
 * Single-array form of the smoother. setSamples stores the samples and refreshes maxValue, then
 * normalizedAt reads smoothedValueAt at a time index and scales the result into [0, 1].
 */
package app.waveform;

public class WaveformSmoother {
    public int length;
    public int[] values;
    public float baseline;
    public float gain;
    public int maxValue;

    /**
     * timeIndex must be non-negative and length at least 1. Larger indices clamp to the last
     * sample. With length 3 and values {3,6,9}, index 1 gives 3/3 + 6/3 + 9/3 = 6.
     */
    public final float smoothedValueAt(int timeIndex) {
        int clampedIndex = Math.min(timeIndex, this.length - 1);
        if (this.length < 2) {
            return this.values[clampedIndex];
        } else if (clampedIndex == 0) {
            return this.values[0] / 2.0F + this.values[1] / 2.0F;
        } else if (clampedIndex == this.length - 1) {
            return this.values[this.length - 2] / 2.0F + this.values[this.length - 1] / 2.0F;
        } else {
            return this.values[clampedIndex - 1] / 3.0F + this.values[clampedIndex] / 3.0F + this.values[clampedIndex + 1] / 3.0F;
        }
    }

    public float normalizedAt(int timeIndex) {
        // With maxValue 9, a smoothed value of 6 gives about 0.667. Negative samples clamp to 0.
        float normalized = this.smoothedValueAt(timeIndex) / this.maxValue;
        if (normalized < 0.0F) {
            normalized = 0.0F;
        }

        if (normalized > 1.0F) {
            normalized = 1.0F;
        }

        return normalized;
    }

    public void setSamples(int length, int[] values) {
        this.length = length;
        this.values = values;
        this.updateMaxValue();
    }

    /**
     * The maximum starts at 1, so normalizedAt never divides by zero.
     */
    public void updateMaxValue() {
        this.maxValue = 1;

        for (int i = 0; i < this.values.length; ++i) {
            if (this.values[i] > this.maxValue) {
                this.maxValue = this.values[i];
            }
        }

    }
}
