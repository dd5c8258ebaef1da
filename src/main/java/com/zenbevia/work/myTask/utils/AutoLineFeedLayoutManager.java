package com.zenbevia.work.myTask.utils;

public class AutoLineFeedLayoutManager {
}
