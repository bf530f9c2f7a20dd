/*
 * Interface with two no-argument operations, cancel and finish; their effect is defined by
 * implementations.
 */
package com.alibaba.wukong.im;

public interface FileStreamController {

    void cancel();

    void finish();

}
