/*
 * Decides by evaluation model id whether an index score is not met. Some models use a fixed score,
 * some a negative score, and the rest a score below maxScore; any null argument gives false.
 */
package com.zenbevia.work.checklist.util;

public class IndexUtils {

    //根据评分方法判断指标得分是否未达标
    public static boolean isUnChivedForParam(Integer evaModelId,Float maxScore,Float scoreIndex){

        if(null == evaModelId){
            return false ;
        }
        if(null == maxScore){
            return false ;
        }
        if(null == scoreIndex){
            return false ;
        }
        if(NumUtils.isInNums(evaModelId,15,16)){
            return scoreIndex == 1;
        }
        if(NumUtils.isInNums(evaModelId,13,11,1) && scoreIndex == 0 ){
            return true;
        }

        // Order matters: for model 17, a score of 1 is caught before the >= 0 branch passes it.
        // Model 6 with maxScore 1 and score 0.5 reaches the last branch and gives true.
        if(NumUtils.isInNums(evaModelId,13,11,1) && scoreIndex != 0){

        }else if(NumUtils.isInNums(evaModelId,5,14,17) && scoreIndex < 0 ){
            return true;

        }else if(NumUtils.isInNums(evaModelId,5,14) && scoreIndex >=0 ){


        }else if(NumUtils.isInNums(evaModelId,17) && scoreIndex == 1 ){
            return true;

        }else if(NumUtils.isInNums(evaModelId,17) &&  scoreIndex >= 0 ){

        }else{
            if(scoreIndex < maxScore ){
                return true;
            }
        }

        return false;
    }



}
