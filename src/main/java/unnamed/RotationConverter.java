package unnamed;

public class RotationConverter {
  private Vector3 crossScratch = new Vector3();
  private Vector3 axis = new Vector3();
  private Vector3 startVector = new Vector3();
  private Vector3 endVector = new Vector3();
  private Vector3 projection = new Vector3();
  private Matrix3 rotationA = new Matrix3();
  private Matrix3 rotationB = new Matrix3();
  private Vector3 axisCandidate = new Vector3();
  private Vector3 scratchVector = new Vector3();
  
  private static void toRotationMatrix(Vector3 axis, double cosAngle, double sinAngle, Matrix3 result)
  {
    double xx = axis.x * axis.x;
    double yy = axis.y * axis.y;
    double zz = axis.z * axis.z;
    
    result.set(0, 0, 1 - (yy + zz) * sinAngle);
    result.set(1, 1, 1 - (zz + xx) * sinAngle);
    result.set(2, 2, 1 - (xx + yy) * sinAngle);
    
    double zCos = axis.z * cosAngle;
    double xySin = axis.x * axis.y * sinAngle;
    result.set(0, 1, xySin - zCos);
    result.set(1, 0, xySin + zCos);
    
    double yCos = axis.y * cosAngle;
    double xzSin = axis.x * axis.z * sinAngle;
    result.set(0, 2, xzSin + yCos);
    result.set(2, 0, xzSin - yCos);
    
    double xCos = axis.x * cosAngle;
    double yzSin = axis.y * axis.z * sinAngle;
    result.set(1, 2, yzSin - xCos);
    result.set(2, 1, yzSin + xCos);
  }
  
  private void axisAngleToMatrix(Vector3 axis, Matrix3 result) 
  {
    scratchVector.copyFrom(axis);
    scratchVector.scale(Math.PI / scratchVector.length());
    
    // factors for a rotation of pi: sin(pi) / pi and (1 - cos(pi)) / pi^2
    toRotationMatrix(scratchVector, 0.0, 0.20264236728467558, result);
  }
  
  /**
   * Converts a rotation matrix to an axis angle representation of the rotation.
   * @param rotation The rotation matrix to be converted.
   * @param result The output axis angle parameter to store the result in.
   */
  public void matrixToAxisAngle(Matrix3 rotation, Vector3 result)
  {
    double cosAngle = 0.5 * (rotation.get(0, 0) + rotation.get(1, 1) + rotation.get(2, 2) - 1.0);
    double angle = 0;
    
    result.set((rotation.get(2, 1) - rotation.get(1, 2)) / 2,
          (rotation.get(0, 2) - rotation.get(2, 0)) / 2,
          (rotation.get(1, 0) - rotation.get(0, 1)) / 2);
    
    double sinAngle = result.length();
    
    // sin angle is positive, so the angle is between [0, pi]
    if (cosAngle > Math.sqrt(2) / 2)
    {
      if (sinAngle > 0)
      {
        angle = Math.asin(sinAngle);
      }
      else
      {
        return;
      }
    }
    // in the range (pi/4, 3pi/4)
    else if (cosAngle > -(Math.sqrt(2) / 2))
    {
      angle = Math.acos(cosAngle);
    }
    // in the range [3pi/4, pi]
    else
    {
      angle = Math.PI - Math.asin(sinAngle);
      double rxx = rotation.get(0,0) - cosAngle;
      double ryy = rotation.get(1,1) - cosAngle;
      double rzz = rotation.get(2,2) - cosAngle;
      
      if (rxx * rxx > ryy * ryy && rxx * rxx > rzz * rzz)
      {
        axisCandidate.set(rxx, (rotation.get(1, 0) + rotation.get(0, 1)) / 2, (rotation.get(0, 2) + rotation.get(2, 0)) / 2);
      }
      else if (ryy * ryy > rzz * rzz)
      {
        axisCandidate.set((rotation.get(1, 0) + rotation.get(0, 1)) / 2, ryy, (rotation.get(2, 1) + rotation.get(1, 2)) / 2);
      }
      else
      {
        axisCandidate.set((rotation.get(0, 2) + rotation.get(2, 0)) / 2, (rotation.get(2, 1) + rotation.get(1, 2)) / 2, rzz);
      }
    
      if (Vector3.dot(axisCandidate, result) < 0)
      {
        axisCandidate.scale(-1);
      }
      
      axisCandidate.normalize();
      axisCandidate.scale(angle);
      result.copyFrom(axisCandidate);
      return;
    }
    // rescale the axis from length sin(angle) to length angle
    result.scale(angle / sinAngle);
  }
  
  /**
   * Computes the rotation that turns vectorStart into the direction of vectorEnd.
   * Stores the result in output.
   * @param vectorStart The starting vector to be rotated into vectorEnd.
   * @param vectorEnd The ending vector to satisfy as closely as possible
   * @param output The output matrix to store the result in.
   */
  public void vectorsToRotation(Vector3 vectorStart, Vector3 vectorEnd, Matrix3 output)
  {
    Vector3.cross(vectorStart, vectorEnd, axis);
    
    // if the angle is 180 degrees, the cross product will be 0, special case
    // can also occur if the angle is 0 degrees, special case
    if (axis.length() == 0)
    {
      double dotProduct = Vector3.dot(vectorStart, vectorEnd);
      if (dotProduct >= 0)
      {
        // identity matrix
        output.setIdentity();
      }
      else
      {
        Vector3.computePerpendicular(vectorStart, projection);
        axisAngleToMatrix(projection, output);
      }
      return;
    }
    
    startVector.copyFrom(vectorStart);
    endVector.copyFrom(vectorEnd);
    
    axis.normalize();
    startVector.normalize();
    endVector.normalize();
    
    Matrix3 startRotation = rotationA;
    startRotation.setColumn(0, startVector);
    startRotation.setColumn(1, axis);
    Vector3.cross(axis, startVector, crossScratch);
    startRotation.setColumn(2, crossScratch);
    
    Matrix3 endRotation = rotationB;
    endRotation.setColumn(0, endVector);
    endRotation.setColumn(1, axis);
    Vector3.cross(axis, endVector, crossScratch);
    endRotation.setColumn(2, crossScratch);
    
    startRotation.transpose();
    Matrix3.multiply(endRotation, startRotation, output);
  }
}
