// Stand-in for crystalrangeseekbar's OnRangeSeekbarFinalValueListener (com.crystal.crystalrangeseekbar).
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarFinalValueListener {
    void finalValue(Number minValue, Number maxValue);
}
