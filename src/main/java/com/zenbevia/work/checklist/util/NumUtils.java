/*
 * Membership checks that compare a value against a varargs list with equals, with one overload
 * each for Long, Integer and String.
 */
package com.zenbevia.work.checklist.util;

public class NumUtils {


    public static  boolean isInNums(Long a,Long... b){
        boolean flag=false;
        for(Long x:b){
            // Calls equals on each element, so a null element throws; an empty list, or no match,
            // returns false.
            if(x.equals(a)){
                flag=true;
                break;
            }
        }

        return flag;
    }


    public static  boolean isInNums(Integer a,Integer... b){
        boolean flag=false;
        for(Integer x:b){
            if(x.equals(a)){
                flag=true;
                break;
            }
        }

        return flag;
    }

    public static  boolean isInNums(String a,String... b){
        boolean flag=false;
        for(String x:b){
            if(x.equals(a)){
                flag=true;
                break;
            }
        }

        return flag;
    }


}
