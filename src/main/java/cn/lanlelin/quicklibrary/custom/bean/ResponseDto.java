/*
 * Adds msg, result_state and total to the code and message inherited from RestfulData.
 */
package cn.lanlelin.quicklibrary.custom.bean;

public class ResponseDto extends RestfulData {
    public String msg;

    public boolean result_state;

    public int total;
}
