/*
 * Picks an array index at random, with probability proportional to its weight, by walking
 * cumulative sums. main draws ten times from a sample array and prints how often each weight was
 * chosen.
 */
package com.zenvilix.pay.handler;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 * 按权重随机
 * 
 * 计算每一位的 权重占比（概率）
 * </pre>
 */
public class WeightRandomHandler {
    /**
     * 数组权重求和
     * 
     * @param weightArrays
     * @return
     */
    private static int weightArraySum(Integer[] weightArrays) {
        int weightSum = 0;
        for (int weightValue : weightArrays) {
            weightSum += weightValue;
        }
        return weightSum;
    }

    /**
     * 按权重占比的概率计算出当前随机数
     * 
     * @param weightArrays 权重数组
     * @return -1: 没有权重计算出的结果
     */
    public static int getWeightRandom(Integer[] weightArrays) {
        // Example with weights 8, 2, 11 and 79 (sum 100) and a random of 0.09: 0.08 fails, then
        // 0.10 passes, so it returns 1. With a positive sum, the last ratio is exactly 1.0 and
        // Math.random is below 1, so some index is always returned. An empty array, or a zero sum
        // (which gives NaN ratios), returns -1. A null element throws when unboxed.
        int weightSum = weightArraySum(weightArrays);
        double stepWeightSum = 0.0;
        double random = Math.random();
        for (int i = 0; i < weightArrays.length; i++) {
            stepWeightSum += weightArrays[i];
            if (random <= stepWeightSum / weightSum) {
                return i;
            }
        }
        return -1;
    }

    public static void main(String[] args) {
        Map<Integer, Integer> stat = new HashMap<Integer, Integer>();
        // 注意，这里权重数组的总数不需要是100的倍数
        Integer[] weightArrays = {
                8,
                2,
                11,
                79,
        };

        // 权重方式计数（循环次数不需求为weightSum的倍数）
        for (int i = 0; i < 10; i++) {
            int weightValue = getWeightRandom(weightArrays);
            if (weightValue >= 0) {
                System.out.println("按权重返回的随机数：" + weightValue);
                // The counts are keyed by the chosen weight value, not by its index, so two equal
                // weights would share one count.
                if (stat.get(weightArrays[weightValue]) == null) {
                    stat.put(weightArrays[weightValue], 1);
                } else {
                    stat.put(weightArrays[weightValue], stat.get(weightArrays[weightValue]) + 1);
                }
            }
        }

        System.out.println(stat);
    }
}
