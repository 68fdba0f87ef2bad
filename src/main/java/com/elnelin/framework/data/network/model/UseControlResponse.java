/*
 * Response body whose data is a UseControlBean carrying the encrypted use count.
 */
package com.elnelin.framework.data.network.model;

public class UseControlResponse extends BaseHttpResponse {

    public UseControlBean data;

}
