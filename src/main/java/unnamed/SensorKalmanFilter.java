/*
 * update takes each gyroscope rate with a nanosecond timestamp, turns orientation by the rate
 * times the time step, and grows the covariance held in inertia. correct takes an accelerometer
 * vector; the first call only lines orientation up with it. Later calls build a numerical
 * Jacobian, compute a gain, rotate orientation by the correction and shrink inertia.
 * predictTransform projects ahead from the last rate and returns a 4x4 array. reset, update and
 * correct are synchronized; predictTransform is not.
 */
package unnamed;

/**
 * Orientation estimator: integrates gyroscope readings and corrects them with
 * accelerometer gravity measurements using an extended Kalman filter.
 */
public class SensorKalmanFilter {

    /**
     * Set by the first correct call; until then correct only seeds orientation.
     */
    private boolean initialized;
    private boolean active;
    /**
     * Nanosecond time of the previous update; 0 means no sample yet.
     */
    private long lastTimestamp;
    /**
     * Running average of step lengths in seconds, used in place of gaps over 0.04 s once warmedUp
     * is set.
     */
    private float averageStep;
    private int sampleCount;
    /**
     * Shared output of toMatrixArray; every call returns this same array and overwrites it.
     */
    private double[] matrixBuffer;
    private Matrix4 orientation;
    private Matrix4 angularVelocity;
    /**
     * Acts as the state covariance P: grown in update, shrunk in correct and turned with each step
     * rotation.
     */
    private Matrix4 inertia;
    /**
     * Process noise added on each update, scaled by dt squared.
     */
    private Matrix4 torque;
    private Matrix4 mass;
    /**
     * Measurement noise, whose diagonal updateGain rewrites on every correct.
     */
    private Matrix4 drag;
    /**
     * Holds J P J^T + drag, which correct inverts.
     */
    private Matrix4 covariance;
    /**
     * Numerical Jacobian of the residual, one column per rotation axis.
     */
    private Matrix4 jacobian;
    /**
     * Kalman gain from the last correction.
     */
    private Matrix4 scratchJ;
    /**
     * Residual rotation between predicted gravity and the measurement, written by applyForce.
     */
    private Vector3 position;
    private Vector3 measurement;
    private Vector3 tempForce;
    private Vector3 tempVelocity;
    private Vector3 tempCorrection;
    private Vector3 gravity;
    private Vector3 up;
    private double previousInput;
    private double smoothedGain;
    private boolean hasSample;
    private boolean warmedUp;
    private Matrix4 transformTemp;
    private Matrix4 transformTemp2;
    private Vector3 transformVector;
    private Matrix4 scratchC;
    private Matrix4 scratchD;
    private Matrix4 scratchE;
    private Matrix4 scratchF;
    private Matrix4 scratchG;
    private Matrix4 scratchH;
    private Matrix4 scratchI;
    private Matrix4 scratchJ2;
    private Vector3 scratchK;
    private Vector3 scratchL;
    private Vector3 scratchM;
    private Vector3 scratchN;
    private Vector3 scratchO;
    private Vector3 scratchP;
    private Vector3 scratchQ;
    private Vector3 scratchR;

    /**
     * Last rate passed to update, which predictTransform projects ahead.
     */
    private final Vector3 lastPosition = new Vector3();

    private Matrix4 scratchS;
    private Matrix4 scratchT;
    private Matrix4 scratchU;
    private Matrix4 scratchV;
    private Matrix4 scratchW;
    private Matrix4 scratchX;
    private Matrix4 scratchY;
    private Matrix4 scratchZ;
    private Matrix4 scratchA0;
    private RotationInterpolator solver;

    public SensorKalmanFilter() {
        this.matrixBuffer = new double[16];
        this.orientation = new Matrix4();
        this.angularVelocity = new Matrix4();
        this.inertia = new Matrix4();
        this.torque = new Matrix4();
        this.mass = new Matrix4();
        this.drag = new Matrix4();
        this.covariance = new Matrix4();
        this.jacobian = new Matrix4();
        this.scratchJ = new Matrix4();
        this.position = new Vector3();
        this.measurement = new Vector3();
        this.tempForce = new Vector3();
        this.tempVelocity = new Vector3();
        this.tempCorrection = new Vector3();
        this.gravity = new Vector3();
        this.up = new Vector3();
        this.previousInput = 0.0;
        this.smoothedGain = 0.0;
        this.hasSample = false;
        this.warmedUp = true;
        this.transformTemp = new Matrix4();
        this.transformTemp2 = new Matrix4();
        this.transformVector = new Vector3();
        this.scratchC = new Matrix4();
        this.scratchD = new Matrix4();
        this.scratchE = new Matrix4();
        this.scratchF = new Matrix4();
        this.scratchG = new Matrix4();
        this.scratchH = new Matrix4();
        this.scratchI = new Matrix4();
        this.scratchJ2 = new Matrix4();
        this.scratchK = new Vector3();
        this.scratchL = new Vector3();
        this.scratchM = new Vector3();
        this.scratchN = new Vector3();
        this.scratchO = new Vector3();
        this.scratchP = new Vector3();
        this.scratchQ = new Vector3();
        this.scratchR = new Vector3();
        this.scratchS = new Matrix4();
        this.scratchT = new Matrix4();
        this.scratchU = new Matrix4();
        this.scratchV = new Matrix4();
        this.scratchW = new Matrix4();
        this.scratchX = new Matrix4();
        this.scratchY = new Matrix4();
        this.scratchZ = new Matrix4();
        this.scratchA0 = new Matrix4();
        this.solver = new RotationInterpolator();
        this.reset();
    }

    /**
     * The first sample seeds the average, and later samples blend 5% new with 95% old: an average
     * of 0.01 s and a new step of 0.02 s give 0.0105 s. More than 10 samples sets warmedUp.
     */
    private void updateAverage(final float dt) {
        if (!this.hasSample) {
            this.averageStep = dt;
            this.sampleCount = 1;
            this.hasSample = true;
        } else {
            this.averageStep = dt * 0.050000012f + this.averageStep * 0.95f;
            if (++this.sampleCount > 10.0f) {
                this.warmedUp = true;
            }
        }
    }

    /**
     * Maps gravity through the given matrix, gets from the solver a rotation between that vector
     * and the measurement, and writes it to output through matrixToAxisAngle.
     */
    private void applyForce(final Matrix4 force, final Vector3 output) {
        Matrix4.multiplyVector(force, this.gravity, this.tempForce);
        this.solver.interpolateRotation(this.tempForce, this.measurement, this.scratchZ);
        this.solver.matrixToAxisAngle(this.scratchZ, output);
    }

    /**
     * Puts m(i,j) at j*4+i, which is column-major order for the matrix (row-major for its
     * transpose), then zeroes the translation and bottom row and sets element 15 to 1.
     */
    private double[] toMatrixArray(final Matrix4 matrix) {
        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 3; ++j) {
                this.matrixBuffer[j * 4 + i] = matrix.get(i, j);
            }
        }
        this.matrixBuffer[11] = 0.0;
        this.matrixBuffer[7] = 0.0;
        this.matrixBuffer[3] = 0.0;
        this.matrixBuffer[14] = 0.0;
        this.matrixBuffer[13] = 0.0;
        this.matrixBuffer[12] = 0.0;
        this.matrixBuffer[15] = 1.0;
        return this.matrixBuffer;
    }

    /**
     * The change in accelerometer magnitude is averaged half and half with the previous value and
     * mapped to 0.75 + 6.25 * gain / 0.15, capped at 7, then squared onto drag. A steady magnitude
     * gives gain 0 and variance 0.5625, the reset value; a gain of 0.15 gives 7, so the variance
     * is 49.
     */
    private void updateGain(final double v) {
        final double n2 = Math.abs(v - this.previousInput);
        this.previousInput = v;
        this.smoothedGain = this.smoothedGain * 0.5 + n2 * 0.5;
        double min;
        if ((min = this.smoothedGain / 0.15 * 6.25 + 0.75) > 7.0) {
            min = 7.0;
        }
        this.drag.setDiagonal(min * min);
    }

    /**
     * Propagates P as R P R^T with the step rotation in angularVelocity, then resets that rotation
     * to identity for the next step.
     */
    private void stepState() {
        this.angularVelocity.transpose(this.scratchX);
        Matrix4.multiply(this.inertia, this.scratchX, this.scratchY);
        Matrix4.multiply(this.angularVelocity, this.scratchY, this.inertia);
        this.angularVelocity.setIdentity();
    }

    /**
     * Starting diagonals: covariance 25, process noise 1, measurement noise 0.5625 (0.75 squared).
     */
    public synchronized void reset() {
        this.lastTimestamp = 0L;
        this.orientation.setIdentity();
        this.angularVelocity.setIdentity();
        this.inertia.setZero();
        this.inertia.setDiagonal(25.0);
        this.torque.setZero();
        this.torque.setDiagonal(1.0);
        this.mass.setZero();
        this.mass.setDiagonal(0.0625);
        this.drag.setZero();
        this.drag.setDiagonal(0.5625);
        this.covariance.setZero();
        this.jacobian.setZero();
        this.scratchJ.setZero();
        this.position.setZero();
        this.measurement.setZero();
        this.tempForce.setZero();
        this.tempVelocity.setZero();
        this.tempCorrection.setZero();
        this.gravity.set(0.0, 0.0, 9.81);
        this.up.set(0.0, 1.0, 0.0);
        this.initialized = false;
        this.active = false;
    }

    public synchronized void update(final Vector3 v, final long n) {
        final long lastTimestamp = this.lastTimestamp;
        if (lastTimestamp != 0L) {
            float averageStep;
            // Converts nanoseconds to seconds. A gap over 0.04 s is replaced by the average once
            // warmedUp is set, or by 0.01 s before that, and is never fed into the average.
            if ((averageStep = (float) (n - lastTimestamp) * 0.000000001f) > 0.04f) {
                averageStep = this.warmedUp ? this.averageStep : 0.01f;
            } else {
                this.updateAverage(averageStep);
            }
            this.tempVelocity.copyFrom(v);
            // The rate is scaled by -dt before conversion, so 2 rad/s over 0.01 s gives a vector
            // of length 0.02.
            this.tempVelocity.scale(-averageStep);
            MatrixFromVector.compute(this.tempVelocity, this.angularVelocity);
            this.scratchD.set(this.orientation);
            // Premultiplies, so the new orientation is the step rotation times the old one, going
            // through scratchD so the output does not share storage with an input.
            Matrix4.multiply(this.angularVelocity, this.orientation, this.scratchD);
            this.orientation.set(this.scratchD);
            this.stepState();
            // Adds torque * dt squared to P; a dt of 0.01 s adds 0.0001 on the diagonal.
            this.scratchE.set(this.torque);
            this.scratchE.scale(averageStep * averageStep);
            this.inertia.plusEquals(this.scratchE);
        }
        // Stored even on the first call, which only primes the next step.
        this.lastTimestamp = n;
        this.lastPosition.copyFrom(v);
    }

    /**
     * Uses n in place of dt, with the same negative sign as update, and changes no filter state
     * apart from its own temporaries and matrixBuffer.
     */
    public double[] predictTransform(final double n) {
        final Vector3 transformVector = this.transformVector;
        transformVector.copyFrom(this.lastPosition);
        transformVector.scale(-n);
        final Matrix4 transformTemp = this.transformTemp;
        MatrixFromVector.compute(transformVector, transformTemp);
        final Matrix4 transformTemp2 = this.transformTemp2;
        Matrix4.multiply(transformTemp, this.orientation, transformTemp2);
        return this.toMatrixArray(transformTemp2);
    }

    public synchronized void correct(final Vector3 v, final long n) {
        this.measurement.copyFrom(v);
        // Measurement noise is updated on every call, including the seeding one.
        this.updateGain(this.measurement.length());
        if (this.initialized) {
            this.applyForce(this.orientation, this.position);
            // Each axis gets a 1e-7 rotation, the residual is worked out again, and (position -
            // perturbed) times 1e7 becomes that Jacobian column.
            for (int i = 0; i < 3; ++i) {
                final Vector3 scratchm = this.scratchM;
                scratchm.setZero();
                scratchm.setComponent(i, 0.0000001);
                MatrixFromVector.compute(scratchm, this.scratchF);
                Matrix4.multiply(this.scratchF, this.orientation, this.scratchG);
                this.applyForce(this.scratchG, this.scratchK);
                Vector3.subtract(this.position, this.scratchK, this.scratchL);
                this.scratchL.scale(10000000.0);
                this.jacobian.setColumn(i, this.scratchL);
            }
            // The gain is P J^T times the inverse of (J P J^T + drag); covariance holds the
            // bracketed matrix and scratchJ holds the gain.
            this.jacobian.transpose(this.scratchH);
            Matrix4.multiply(this.inertia, this.scratchH, this.scratchI);
            Matrix4.multiply(this.jacobian, this.scratchI, this.scratchJ2);
            Matrix4.add(this.scratchJ2, this.drag, this.covariance);
            this.covariance.invert(this.scratchH);
            this.jacobian.transpose(this.scratchI);
            Matrix4.multiply(this.scratchI, this.scratchH, this.scratchJ2);
            Matrix4.multiply(this.inertia, this.scratchJ2, this.scratchJ);
            // The correction is the gain times the residual; P then becomes (I - K J) P.
            Matrix4.multiplyVector(this.scratchJ, this.position, this.tempCorrection);
            Matrix4.multiply(this.scratchJ, this.jacobian, this.scratchH);
            this.scratchI.setIdentity();
            this.scratchI.minusEquals(this.scratchH);
            Matrix4.multiply(this.scratchI, this.inertia, this.scratchH);
            this.inertia.set(this.scratchH);
            // The correction vector becomes a rotation that premultiplies orientation, and
            // stepState turns P through it.
            MatrixFromVector.compute(this.tempCorrection, this.angularVelocity);
            Matrix4.multiply(this.angularVelocity, this.orientation, this.orientation);
            this.stepState();
        } else {
            // On the first measurement, orientation is set straight from the solver's rotation
            // between gravity and the measured vector, with no gain step.
            this.solver.interpolateRotation(this.gravity, this.measurement, this.orientation);
            this.initialized = true;
        }
    }

    /**
     * True once correct has run since construction or the last reset.
     */
    public boolean isInitialized() {
        return this.initialized;
    }
}
