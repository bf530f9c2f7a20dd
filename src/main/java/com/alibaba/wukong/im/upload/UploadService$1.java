/*
 * A Runnable that UploadService.uploadFile hands to the account executor, so that task.start()
 * runs on that executor.
 */
package com.alibaba.wukong.im.upload;

import unnamed.UploadTask;

class UploadService$1 implements Runnable {
  UploadService$1(UploadService service, UploadTask task) {
    this.owner = service;
    this.task = task;
  }
  final UploadService owner;
  final UploadTask task;
  
  public void run() {
    task.start();
  }
}
