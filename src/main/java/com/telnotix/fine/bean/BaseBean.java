package com.telnotix.fine.bean;

import java.io.Serializable;

/**
 *	所有Bean的基类
 */
public class BaseBean implements Serializable {

}
