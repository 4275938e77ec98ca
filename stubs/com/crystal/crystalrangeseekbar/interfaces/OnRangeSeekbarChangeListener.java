// Stand-in for crystalrangeseekbar's OnRangeSeekbarChangeListener (com.crystal.crystalrangeseekbar).
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarChangeListener {
    void valueChanged(Number minValue, Number maxValue);
}
