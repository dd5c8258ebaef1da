package com.zenbevia.work.problemBook.util;

public class PieChartManagger {
}
