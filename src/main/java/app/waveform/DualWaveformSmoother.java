/*
 * Keeps two independent integer sample arrays and turns a time index into a smoothed level in [0,
 * 1]. Each setter stores its length and array and recomputes that array's maximum. The helper
 * methods work on whatever arrays are passed in, so the caller picks a set by passing its length,
 * maximum and values.
 */
package app.waveform;

public class DualWaveformSmoother {
    public int length;
    public int secondLength;
    public int[] values;
    public int[] secondValues;
    public float baseline;
    public float gain;
    public float scale;
    public float offset;
    public int maxValue;
    public int secondMaxValue;

    /**
     * Takes a three-point mean inside the array, a two-point mean at either end, and the raw value
     * when length is below 2. timeIndex must be non-negative and length at least 1. With length 4
     * and values {2,4,6,8}, index 9 clamps to 3 and gives 7.
     */
    public final float smoothedValueAt(int timeIndex, int length, int[] values) {
        int clampedIndex = Math.min(timeIndex, length - 1);
        if (length < 2) {
            return values[clampedIndex];
        } else if (clampedIndex == 0) {
            return values[0] / 2.0F + values[1] / 2.0F;
        } else if (clampedIndex == length - 1) {
            return values[length - 2] / 2.0F + values[length - 1] / 2.0F;
        } else {
            return values[clampedIndex - 1] / 3.0F + values[clampedIndex] / 3.0F + values[clampedIndex + 1] / 3.0F;
        }
    }

    public float normalizedAt(int timeIndex, int maxValue, int length, int[] values) {
        float normalized = this.smoothedValueAt(timeIndex, length, values) / maxValue;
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

    public void setSecondSamples(int length, int[] values) {
        this.secondLength = length;
        this.secondValues = values;
        this.updateSecondMaxValue();
    }

    /**
     * The maximum starts at 1, so an all-zero or all-negative array still yields 1 and
     * normalizedAt never divides by zero. The loop scans the whole array, not only the first
     * length entries.
     */
    public void updateMaxValue() {
        this.maxValue = 1;

        for (int i = 0; i < this.values.length; ++i) {
            if (this.values[i] > this.maxValue) {
                this.maxValue = this.values[i];
            }
        }

    }

    public void updateSecondMaxValue() {
        this.secondMaxValue = 1;

        for (int i = 0; i < this.secondValues.length; ++i) {
            if (this.secondValues[i] > this.secondMaxValue) {
                this.secondMaxValue = this.secondValues[i];
            }
        }

    }
}
