package com.lantetix.utils;

/**
 * Reads manager.listener when it runs, not when it is posted, so a setListener call in between
 * takes effect. Any type other than QUERY_TYPE or CONSUME_TYPE does nothing.
 */
final class PointsCallbackTask implements Runnable
{
	private PointsManager manager;
	private int type;
	private boolean success;
	private  String message;
	private long amount;
	PointsCallbackTask(PointsManager manager,int type,boolean success,String message,long amount){
		this.manager=manager;
		this.type=type;
		this.success=success;
		this.message=message;
		this.amount=amount;
	}
	@Override
	public final void run()
	{
		if(type == PointsManager.CONSUME_TYPE)
			manager.listener.RGSpendCallback(success, message);
		else if(type == PointsManager.QUERY_TYPE)
			manager.listener.RGQueryCallback(success, amount, message);
		
	}
}
