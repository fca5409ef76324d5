/*
 * Empty package-private class with no members or behaviour.
 */
package com.velrivex.common.news.chat.imgloader;

class EmptyHolder {

}
