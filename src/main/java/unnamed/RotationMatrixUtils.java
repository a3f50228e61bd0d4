/*
 * Turns a rotation vector, whose length is the angle, into a 3x3 rotation matrix using Rodrigues'
 * form R = I + a[v]x + b[v]x², with a = sin θ/θ and b = (1−cos θ)/θ². The angle picks how a and b
 * are computed, and buildRotationMatrix writes all nine entries of R.
 */
package unnamed;

public class RotationMatrixUtils {

    private static Vector3 tmpVectorA = new Vector3();
    private static Vector3 tmpVectorB = new Vector3();
    private static Vector3 tmpVectorC = new Vector3();
    private static Vector3 tmpVectorD = new Vector3();
    private static Vector3 tmpVectorE = new Vector3();
    private static Matrix3 tmpMatrixA = new Matrix3();
    private static Matrix3 tmpMatrixB = new Matrix3();




    private static Vector3 tmpVectorF = new Vector3();
    private static Vector3 tmpVectorG = new Vector3();




    /**
     * 将旋转向量转换为旋转矩阵
     * @param vr 旋转向量
     * @param R 用于保存转换结果的矩阵
     */
    public static void toRotationMatrix(Vector3 vr, Matrix3 R) {
        // 旋转向量模的平方
        double vrSquared = Vector3.dot(vr, vr);
        // 计算旋转向量模，模即为旋转角度
        double rot = Math.sqrt(vrSquared);
        double a;
        double b = 0.5;
        // A squared length below 1e-8 means θ < 1e-4. There, 1/θ and 1 − cos θ would lose
        // precision, so a series term close to 1/6 is used and b keeps its limit of 0.5.
        if (vrSquared < 1e-8) {
            // for very small angle
            a = 1.0 - 0.1666666716337204 * vrSquared;
        } else {
            // Between 1e-8 and 1e-6, b takes a θ² correction near 1/24, and a is formed from c =
            // θ²/6.
            if (vrSquared < 1e-6) {
                // for small angle
                b = 0.5 - 0.0416666679084301 * vrSquared;
                double c = vrSquared * 0.1666666716337204;
                a = 1.0 - c * (1.0 - c);
            }else {
                // for large angle
                double invRot = 1.0 / rot;
                a = Math.sin(rot) * invRot;
                b = invRot * invRot * (1.0 - Math.cos(rot));
            }
        }

        buildRotationMatrix(vr, a, b, R);
    }

    /**
     * Every entry of R is overwritten, so R's earlier contents do not matter. The a terms are
     * antisymmetric and the b terms symmetric, which is why each off-diagonal pair differs only in
     * sign.
     */
    private static void buildRotationMatrix(Vector3 vr, double a, double b, Matrix3 R){
        double m00 = vr.x * vr.x;
        double m11 = vr.y * vr.y;
        double m22 = vr.z * vr.z;
        double m01 = vr.z * a;
        double m10 = vr.x * vr.y * b;
        double m02 = vr.y * a;
        double m20 = vr.x * vr.z * b;
        double m12 = vr.x * a;
        double m21 = vr.y * vr.z * b;

        R.set(0, 0, 1.0 - (m11 + m22) * b);
        R.set(1, 1, 1.0 - (m00 + m22) * b);
        R.set(2, 2, 1.0 - (m00 + m11) * b);
        R.set(0, 1, m10 - m01);
        R.set(1, 0, m10 + m01);
        R.set(0, 2, m20 + m02);
        R.set(2, 0, m20 - m02);
        R.set(1, 2, m21 - m12);
        R.set(2, 1, m21 + m12);
    }

}
