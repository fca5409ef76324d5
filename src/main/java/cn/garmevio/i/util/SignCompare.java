/*
 * Gives 0 whenever _y is positive, otherwise 1 if _x is positive and -1 if not; for example, (5,0)
 * gives 1 and (0,-3) gives -1.
 */
package cn.garmevio.i.util;

public class SignCompare {
    public static int compare(int _x,int _y){
        if (_y > 0) {
            return 0;
        }else{
            if(_x > 0){
                return 1;
            }else{
                return -1;
            }
        }
    }
}
