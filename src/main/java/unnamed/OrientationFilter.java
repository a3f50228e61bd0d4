/*
 * Estimates device attitude as a 3×3 rotation matrix with an extended Kalman filter over three
 * rotation-error axes. updateGyro integrates angular rate into attitude and grows the covariance
 * held in orientation. updateAccel compares the gravity direction predicted by attitude with the
 * measured acceleration, builds a numeric Jacobian and applies a gain-weighted correction. The
 * first accelerometer sample only aligns attitude to gravity, and the first gyro sample only
 * stores its timestamp. All the mutators and predictRotation are synchronized and share the
 * preallocated scratch matrices below.
 */
package unnamed;

/**
 * 姿態濾波器：融合加速度與陀螺儀，使用 EKF 估算姿態。
 */
public class OrientationFilter {
    // 狀態變數
    private long lastTimestamp;
    /**
     * Reused column-major 4×4 output of toMatrix4. Every predictRotation call returns this same
     * array, so callers must copy it before calling again.
     */
    private double[] matrixBuf = new double[16];

    // 姿態與協方差
    private Matrix3 attitude = new Matrix3();
    private Matrix3 attitudeTmp = new Matrix3();  // 旋轉增量，integrateStep 用完後重設為單位矩陣
    /**
     * Error covariance P of the three-axis rotation error. It starts at 25 per axis, grows by
     * gyroRot·dt² on each gyro step and shrinks in the accelerometer update.
     */
    private Matrix3 orientation = new Matrix3();
    /**
     * Process noise per squared second, added to P after scaling by dt².
     */
    private Matrix3 gyroRot = new Matrix3();
    private Matrix3 accelRot = new Matrix3();
    /**
     * Measurement noise R, whose diagonal updateNoise rewrites. stateCov holds S = H·P·Hᵀ + R, and
     * errorVec holds the 3×3 gain K.
     */
    private Matrix3 noiseCov = new Matrix3();
    private Matrix3 stateCov = new Matrix3();
    private Matrix3 jacobian = new Matrix3();
    private Matrix3 errorVec = new Matrix3();

    // 向量
    private Vector3 gyroVec = new Vector3();
    private Vector3 accelVec = new Vector3();
    private Vector3 magVec = new Vector3();
    private Vector3 gravityVec = new Vector3();
    private Vector3 accelWorld = new Vector3();
    private Vector3 gravityRef = new Vector3();
    private Vector3 northRef = new Vector3();

    private boolean hasPrevSample;
    private boolean ready;

    /**
     * Latest angular rate, kept so predictRotation can extrapolate without a new sample.
     */
    private final Vector3 lastGyro = new Vector3();

    // ====== EKF 動態 R 所使用變數 ======
    private double lastAccelMag = 0.0;
    private double smoothedAccelErr = 0.0;

    // ====== 動態 dt 平滑所需變數 ======
    private float smoothedDt; // 平滑後的 dt
    private int sampleCount;  // 累積樣本數
    private boolean hasFirstDt = false;
    private boolean useSmoothedDt = true; // 掉幀時是否使用平滑 dt

    // 預測用暫存
    private Matrix3 tmpRot1 = new Matrix3();
    private Matrix3 tmpRot2 = new Matrix3();
    private Vector3 tmpVec = new Vector3();

    // 臨時資源
    private Matrix3 tmpMat1 = new Matrix3();
    private Matrix3 tmpMat2 = new Matrix3();
    private Matrix3 tmpMat3 = new Matrix3();
    private Matrix3 tmpMat4 = new Matrix3();
    private Matrix3 tmpMat5 = new Matrix3();
    private Matrix3 tmpMat6 = new Matrix3();
    private Matrix3 tmpMat7 = new Matrix3();
    private Matrix3 tmpMat8 = new Matrix3();
    private Matrix3 tmpMat9 = new Matrix3();
    private Matrix3 tmpMat10 = new Matrix3();
    private Matrix3 tmpMat11 = new Matrix3();
    private Matrix3 tmpMat12 = new Matrix3();
    private Matrix3 tmpMat13 = new Matrix3();
    private Matrix3 tmpMat14 = new Matrix3();
    private Matrix3 tmpMat15 = new Matrix3();
    private Matrix3 tmpMat16 = new Matrix3();
    private Matrix3 tmpMat17 = new Matrix3();

    private Vector3 tmpVecA = new Vector3();
    private Vector3 tmpVecB = new Vector3();
    private Vector3 tmpVecC = new Vector3();
    private Vector3 tmpVecD = new Vector3();
    private Vector3 tmpVecE = new Vector3();
    private Vector3 tmpVecF = new Vector3();
    private Vector3 tmpVecG = new Vector3();
    private Vector3 tmpVecH = new Vector3();

    private RotationConverter quaternionTool = new RotationConverter();

    public OrientationFilter() {
        reset();
    }

    /**
     * Restores identity attitude and the initial covariances, and clears lastTimestamp and the
     * first-sample flags so the next samples start a new alignment. The dt and noise smoothing
     * values are kept.
     */
    public synchronized void reset() {
        lastTimestamp = 0L;
        attitude.setIdentity();
        attitudeTmp.setIdentity();
        orientation.setZero();
        orientation.setDiagonal(25.0);
        gyroRot.setZero();
        gyroRot.setDiagonal(1.0);
        accelRot.setZero();
        accelRot.setDiagonal(0.0625); // 0.25 * 0.25
        noiseCov.setZero();
        noiseCov.setDiagonal(0.5625); // 0.75 * 0.75
        stateCov.setZero();
        jacobian.setZero();
        errorVec.setZero();
        gyroVec.setZero();
        accelVec.setZero();
        magVec.setZero();
        gravityVec.setZero();
        accelWorld.setZero();
        gravityRef.set(0.0, 0.0, 9.81);
        northRef.set(0.0, 1.0, 0.0);
        hasPrevSample = false;
        ready = false;
    }

    /**
     * 以旋轉增量 attitudeTmp 轉換協方差：orientation = Rtmp * orientation * Rtmp^T，
     * 之後將 attitudeTmp 重設為單位矩陣。
     */
    private void integrateStep() {
        // Must run right after attitudeTmp has been applied to attitude, because it relies on
        // attitudeTmp still holding that step's increment.
        attitudeTmp.transposeFrom(tmpMat14);                              // tmpMat14 = Rtmp^T
        Matrix3.multiply(orientation, tmpMat14, tmpMat15);                // tmpMat15 = orientation * Rtmp^T
        Matrix3.multiply(attitudeTmp, tmpMat15, orientation);             // orientation = Rtmp * tmpMat15
        attitudeTmp.setIdentity(); // 重設 attitudeTmp，準備下次使用
    }

    /**
     * dt 平滑邏輯：第一個 sample 直接作為初值，後續採用指數移動平均（EMA）。
     */
    private void updateDt(float raw) {
        // EMA example: smoothedDt 0.010 and raw 0.020 give 0.0095 + 0.0010 = 0.0105 s, so one
        // outlier moves the average by only 5% of the gap.
        if (!hasFirstDt) {
            // 第一次進入，直接用 raw 作為平滑初值
            smoothedDt = raw;
            sampleCount = 1;
            hasFirstDt = true;
        } else {
            // EMA：0.95*上一次 smoothedDt + 0.05*raw
            smoothedDt = smoothedDt * 0.95f + raw * (1.0f - 0.95f);
            sampleCount++;
            if (sampleCount > 10) {
                useSmoothedDt = true; // 累積超過 10 筆後啟用平滑 dt
            }
        }
    }

    /**
     * 重力方向誤差：將參考重力以姿態 R 轉換後，與實際加速度向量的方向做比較，
     * 以 angle-axis 向量輸出。
     *
     * 1. magVec = R * gravityRef
     * 2. 求出 magVec 與 accelVec 的對齊旋轉 => tmpMat16
     * 3. 將 tmpMat16 轉回 angle-axis 3D 向量 outDiff
     */
    private void computeGravityError(Matrix3 R, Vector3 outDiff) {
        // 1) magVec = R * gravityRef
        Matrix3.multiplyVector(R, gravityRef, magVec);
        // 2) 求出 magVec → accelVec 的旋轉矩陣 (tmpMat16)
        quaternionTool.vectorsToRotation(magVec, accelVec, tmpMat16 /*outRot*/);
        // 3) tmpMat16 → angle-axis
        quaternionTool.matrixToAxisAngle(tmpMat16, outDiff);
    }

    // ====== 依當前加速度幅度變化量動態調整 noiseCov ======
    private void updateNoise(double currentAccelMag) {
        // Example: a magnitude change from 9.81 to 9.87 gives delta 0.06. With a zero previous
        // average the smoothed error is 0.03, std = 0.03/0.15·6.25 + 0.75 = 2.0, and each variance
        // becomes 4.0. A steady magnitude decays back toward std 0.75, which is variance 0.5625,
        // the reset value.
        double delta = Math.abs(currentAccelMag - lastAccelMag);
        // lastAccelMag starts at 0, so the first sample sees a delta near 9.81 and std is capped
        // at 7.0, which is variance 49.
        lastAccelMag = currentAccelMag;

        // mix = 0.5*delta + 0.5*previous
        smoothedAccelErr = delta * 0.5 + smoothedAccelErr * 0.5;

        double alpha = 6.25;
        double accelErrMax = 0.15;
        double minStd = 0.75;
        double maxStd = 7.0;

        double std = smoothedAccelErr / accelErrMax;
        std = std * alpha + minStd;
        if (std > maxStd) std = maxStd;

        // 對角線方差設為 std*std
        noiseCov.setDiagonal(std * std);
    }

    // ====== 從三維姿態 R 變成四維的 4×4 齊次矩陣 double[16] ======
    private double[] toMatrix4(Matrix3 R) {
        // Column-major layout: entry (r, c) lands at index c*4 + r, so R(0,1) goes to index 4. The
        // translation slots and the bottom row are zero except index 15.
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                matrixBuf[c * 4 + r] = R.get(r, c);
            }
        }
        matrixBuf[3] = matrixBuf[7] = matrixBuf[11] = matrixBuf[12] = matrixBuf[13] = matrixBuf[14] = 0.0;
        matrixBuf[15] = 1.0;
        return matrixBuf;
    }

    /**
     * 只用於預測，不會改現有 orientation/covariance。
     *
     * <p>將當前 attitude 以最後一次陀螺儀向量旋轉 predictionDt，再以 4×4 矩陣形式返回。
     *
     * @param predictionDt 秒
     * @return 一個長度 16 的 double[]，已經是 4×4 的齊次轉換矩陣
     */
    public synchronized double[] predictRotation(double predictionDt) {
        // 取最後一次 gyro 向量
        Vector3 tmpW = tmpVec; // reuse tmpVec
        // Uses the same convention as updateGyro: the rotation vector -ω·dt is left-multiplied
        // onto attitude, and attitude itself is not written.
        tmpW.copyFrom(lastGyro);
        tmpW.scale(-predictionDt);
        Matrix3 R1 = tmpRot1;
        RotationMatrixUtils.rotationVectorToMatrix(tmpW, R1);
        Matrix3 outRot = tmpRot2;
        Matrix3.multiply(R1, attitude, outRot);
        return toMatrix4(outRot);
    }

    // 陀螺儀更新：積分姿態並傳播協方差
    public synchronized void updateGyro(Vector3 gyro, long timestampNs) {
        final float MAX_DT = 1.0f / 25.0f; // 約 0.04 秒（25 Hz）
        final float DEFAULT_DT = 1.0f / 100.0f; // 固定 0.01 秒 (100 Hz)

        // The first gyro sample only sets the time base, since no interval exists yet.
        if (lastTimestamp == 0L) {
            lastTimestamp = timestampNs;
            lastGyro.copyFrom(gyro);
            return;
        }

        // Example: stamps 5,000,000 ns apart give 0.005 s, which is under MAX_DT, so it is used
        // and averaged. A 100 ms gap gives 0.1 s, which exceeds 0.04 and is replaced.
        float rawDt = (float) (timestampNs - lastTimestamp) * 1e-9f;
        float dt;

        if (rawDt > MAX_DT) {
            // 掉幀過久時，改用平滑 dt 或固定 dt，避免大跳動
            if (useSmoothedDt) {
                dt = smoothedDt;
            } else {
                dt = DEFAULT_DT;
            }
        } else {
            // 正常情況使用實際 dt，同時更新平滑值
            updateDt(rawDt);
            dt = rawDt;
        }

        // 2a) 重新計算 attitude 預測
        gravityVec.copyFrom(gyro);
        gravityVec.scale(-dt);
        // The increment is left-multiplied onto attitude, and integrateStep then rotates P by that
        // same increment.
        RotationMatrixUtils.rotationVectorToMatrix(gravityVec, attitudeTmp);
        tmpMat2.copyFrom(attitude);
        Matrix3.multiply(attitudeTmp, attitude, tmpMat2);
        attitude.copyFrom(tmpMat2);
        integrateStep();

        // 2b) 協方差加上過程雜訊
        tmpMat3.copyFrom(gyroRot);
        // At dt = 0.01 s, each diagonal entry of P grows by 1e-4.
        tmpMat3.scale(dt * dt);
        orientation.addFrom(tmpMat3);

        lastTimestamp = timestampNs;
        lastGyro.copyFrom(gyro);
    }

    public boolean hasPrevSample() {
        return hasPrevSample;
    }

    public synchronized void updateAccel(Vector3 accel, long timestampNs) {
        accelVec.copyFrom(accel);

        // 計算目前加速度幅度，並更新 EKF，以決定 R 的動態大小
        double accelMag = accelVec.length();
        updateNoise(accelMag);

        if (hasPrevSample) {
            // 1) 先計算「重力誤差」=> gyroVec
            computeGravityError(attitude, gyroVec);

            // 2) 數值微分：計算 Jacobian（3×3）
            for (int j = 0; j < 3; j++) {
                // Each column j is a finite difference: attitude is turned by 1e-7 rad about axis
                // j, the error is recomputed, and (base − perturbed)·1e7 approximates the
                // derivative.
                Vector3 dDiag = tmpVecC;
                dDiag.setZero();
                dDiag.setComponent(j, 1e-7);
                RotationMatrixUtils.rotationVectorToMatrix(dDiag, tmpMat4);
                Matrix3.multiply(tmpMat4, attitude, tmpMat5);

                computeGravityError(tmpMat5, tmpVecA);
                Vector3.subtract(gyroVec, tmpVecA, tmpVecB);
                tmpVecB.scale(1e7);
                jacobian.setColumn(j, tmpVecB);
            }

            // 3) 創新協方差 S = H * P * H^T + R，並求其逆 => tmpMat6
            jacobian.transposeFrom(tmpMat6);
            Matrix3.multiply(orientation, tmpMat6, tmpMat7);
            Matrix3.multiply(jacobian, tmpMat7, tmpMat8);
            Matrix3.addNoise(tmpMat8, noiseCov, stateCov);
            stateCov.invertInto(tmpMat6);

            // 4) 計算 Kalman gain errorVec = P * H^T * S^-1
            jacobian.transposeFrom(tmpMat7);
            Matrix3.multiply(tmpMat7, tmpMat6, tmpMat8);
            Matrix3.multiply(orientation, tmpMat8, errorVec);

            // 5) 以增益計算修正量
            Matrix3.multiplyVector(errorVec, gyroVec, accelWorld);

            // 6) 更新協方差 orientation = (I - errorVec * jacobian) * orientation
            Matrix3.multiply(errorVec, jacobian, tmpMat6);
            tmpMat7.setIdentity();
            tmpMat7.subtractFrom(tmpMat6);
            Matrix3.multiply(tmpMat7, orientation, tmpMat6);
            orientation.copyFrom(tmpMat6);

            // 7) 用 accelWorld 修正 attitude
            RotationMatrixUtils.rotationVectorToMatrix(accelWorld, attitudeTmp);
            Matrix3.multiply(attitudeTmp, attitude, attitude);
            integrateStep();
        } else {
            // 首次只做初對齊
            quaternionTool.vectorsToRotation(gravityRef, accelVec, attitude);
            hasPrevSample = true;
        }
    }
}
