/*
 * Immutable pair of float numerator and denominator, used for aspect ratios, with shared constants
 * for common shapes. Equality compares both parts bit for bit, so 32/18 is not equal to 16/9 even
 * though their ratios match. Each instance also carries mutable h and w fields, which take no part
 * in equality or hashing.
 */
package image.editor.ui.core;

/**
 * A rational number used for aspect ratios.
 */
public class Rational {

    private final float mNumerator;
    private final float mDenominator;

    public static final Rational ASPECT_RATIO_16x9 = new Rational(16f, 9f);

    public static final Rational ASPECT_RATIO_9x16 = new Rational(9f, 16f);

    public static final Rational ASPECT_RATIO_4x3 = new Rational(4f, 3f);

    public static final Rational ASPECT_RATIO_3x4 = new Rational(3f, 4f);

    public static final Rational ASPECT_RATIO_3x2 = new Rational(3f, 2f);

    public static final Rational ASPECT_RATIO_2x3 = new Rational(2f, 3f);

    public static final Rational ASPECT_RATIO_16x10 = new Rational(16f, 10f);

    public static final Rational ASPECT_RATIO_10x16 = new Rational(10f, 16f);

    public static final Rational ASPECT_RATIO_5x3 = new Rational(5f, 3f);

    public static final Rational ASPECT_RATIO_3x5 = new Rational(3f, 5f);

    public static final Rational ASPECT_RATIO_1x1 = new Rational(1f, 1f);

    public Rational( float numerator, float denominator ) {

        mNumerator = numerator;
        mDenominator = denominator;

    }

    /**
     * Float division, so 16/9 gives about 1.7778. A zero denominator gives Infinity or NaN rather
     * than an exception.
     */
    public float getRatio() {
        return mNumerator / mDenominator;
    }

    public float getmNumerator() {
        return mNumerator;
    }

    public float getmDenominator() {
        return mDenominator;
    }

    /**
     * Built from the same bit patterns that equals compares, so equal instances always hash alike.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // floatToIntBits tells 0.0f and -0.0f apart and treats NaN as equal to itself, matching
        // the checks in equals.
        result = prime * result + Float.floatToIntBits( mDenominator );
        result = prime * result + Float.floatToIntBits( mNumerator );
        return result;
    }

    @Override
    public boolean equals( Object obj ) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Uses an exact class match, so a subclass instance is never equal to a Rational.
        if (getClass() != obj.getClass())
            return false;
        Rational other = (Rational) obj;
        if (Float.floatToIntBits( mDenominator ) != Float.floatToIntBits( other.mDenominator ))
            return false;
        if (Float.floatToIntBits( mNumerator ) != Float.floatToIntBits( other.mNumerator ))
            return false;
        return true;
    }

    /**
     * Mutable and kept out of equals and hashCode. Setting h or w on one of the static constants
     * changes what every holder of that constant sees.
     */
    private int h;

    private int w;

    public int getH() {
        return h;
    }

    public void setH( int h ) {
        this.h = h;
    }

    public int getW() {
        return w;
    }

    public void setW( int w ) {
        this.w = w;
    }

}
