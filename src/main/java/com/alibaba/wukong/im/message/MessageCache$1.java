package com.alibaba.wukong.im.message;
