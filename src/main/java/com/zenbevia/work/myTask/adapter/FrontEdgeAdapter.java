package com.zenbevia.work.myTask.adapter;

public class FrontEdgeAdapter {
}
