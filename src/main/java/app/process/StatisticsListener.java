/*
 * Single-method callback that receives each Statistics snapshot; it can be written as a lambda.
 */
package app.process;

@FunctionalInterface
public interface StatisticsListener {

    void onStatistics(Statistics statistics);
}
