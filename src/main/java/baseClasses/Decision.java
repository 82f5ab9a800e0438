/*
 * Pairs a user's pick for a game with the game's outcome, both kept as strings that default to
 * empty.
 */
package baseClasses;

public class Decision
{
	private String userID = "";
	private String gameID = "";
	private String decision = "";
	private String decisionResult = "";
	
	
	/**
	 * True only when a pick was made and it equals the result exactly; an empty pick never counts,
	 * even against an empty result.
	 */
	public boolean isGoodDecision()
	{
		return ( (decision.equals(decisionResult)) && (!decision.equals("")) );
	}
	
	public void setUserID(String inUserID)
	{
		userID = inUserID;
	}

	public void setGameID(String inGameID)
	{
		gameID = inGameID;
	}
	

	public void setDecision(String inDecision)
	{
		decision = inDecision;
	}

	public void setDecisionResult(String inDecisionResult)
	{
		decisionResult = inDecisionResult;
	}
	
	
	public String getUserID()
	{
		return userID;
	}

	public String getGameID()
	{
		return gameID;
	}

	public String getDecision()
	{
		return decision;
	}

	public String getDecisionResult()
	{
		return decisionResult;
	}
	
}
