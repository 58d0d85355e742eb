/*
 * Holds the login and ordering screen state as a set of LiveData holders, one per value. Each
 * setter pushes a new value with setValue, and each getter hands the holder out as read-only
 * LiveData for observers. The constructor gives most holders a starting value, so an observer
 * attached before any setter runs receives that value at once; moveObservable and the student
 * availability holder start with no value instead. LiveData.setValue must run on the main thread,
 * so every setter here must be called from the main thread, and so must the constructor, which
 * calls setValue directly.
 */
package com.braneria.nahlawanahilarabicreader.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

public class LoginModel {


    /**
     * Created without a value, so observers of getMoveObservable are not called until
     * setMoveObservable runs; it accepts any object, so observers must cast what they receive.
     */
    private MutableLiveData<Object> moveObservable = new MutableLiveData<>();
    /**
     * Set in the constructor to an empty OrdersModel, so observers start with a non-null object
     * whose numbers are zero and whose strings are null.
     */
    private MutableLiveData<OrdersModel> model;
    /**
     * Posts the object to every active observer; LiveData does not skip a value equal to the
     * current one, so setting the same object twice notifies observers twice.
     */
    public void setMoveObservable(Object object) {
        moveObservable.setValue(object);
    }
    /**
     * Returned as LiveData so callers can observe the value but not change it; only the setter
     * above writes it.
     */
    public LiveData<Object> getMoveObservable(){
        return moveObservable;
    }
    public void setModel(OrdersModel model) {
        this.model.setValue(model);
    }

    public LiveData<OrdersModel> getModel(){
        return model;
    }

    private MutableLiveData<Boolean> isCheckTransactionsCalled;
    public void setCheckTransactionsCalled(boolean isCheckTransactionsCalled) {
        this.isCheckTransactionsCalled.setValue(isCheckTransactionsCalled);
    }

    /**
     * Field initializers such as those of moveObservable and receiptsResults run before this body,
     * so every holder exists once the constructor returns. These starting values are what
     * observers see first: for example, checkStatusId delivers -1 and getUserName delivers an
     * empty string until their setters are called.
     */
    public LoginModel() {
        stausId = new MutableLiveData<>(-1);
        pictuerId = new MutableLiveData<>("");
        positionSelected = new MutableLiveData<>(-1);
        position = new MutableLiveData<>(-1);
        isOrderPopUpShow = new MutableLiveData<>(false);
        receiptInfo = new MutableLiveData<>(new ReceiptInfo());
        userNameValue = new MutableLiveData<>("");
        isInCompleteShow = new MutableLiveData<>(false);
        userInfoObservable = new MutableLiveData<>(-1);
        ordersModelResult1 = new MutableLiveData<>(new OrdersModelResult());
        getUserInfoResponce = new MutableLiveData<>(new GetUserInfoResponce());
        isPassImageShow= new MutableLiveData<>(false);
        IsIndividual = new MutableLiveData<>(false);
        isFirstLogin = new MutableLiveData<>(false);
        isBlocked = new MutableLiveData<>(false);
        isFromTransaction = new MutableLiveData<>(false);
        isEnterUsername= new MutableLiveData<>(false);
        ishaveTransaction = new MutableLiveData<>(false);
        // Calls setValue on a holder already created with false, so a LoginModel can only be
        // constructed on the main thread.
        ishaveTransaction.setValue(false);
        lastOrderStatus = new MutableLiveData<>(0);

        isShowMessage= new MutableLiveData<>(false);
        // model and isCheckTransactionsCalled have no field initializer, so these two assignments
        // must stay here, ahead of any setter use.
        model = new MutableLiveData<>(new OrdersModel());
        isCheckTransactionsCalled = new MutableLiveData<>(false);
    }

    /**
     * Package-private, unlike the other holders, so classes in this package can reach it directly;
     * getOrdersModelResult returns it as LiveData.
     */
    MutableLiveData<OrdersModelResult> ordersModelResult1;

    public void setOrdersModelResult(OrdersModelResult ordersModelResult) {
        this.ordersModelResult1.setValue(ordersModelResult);
    }

    public LiveData<OrdersModelResult> getOrdersModelResult(){
        return ordersModelResult1;
    }

    private MutableLiveData<Boolean> ishaveTransaction;
    public void setIshaveTransaction(boolean value) {
        this.ishaveTransaction.setValue(value);
    }

    /**
     * Starts with an empty ReceiptsResult so observers receive a non-null object immediately.
     */
    private MutableLiveData<ReceiptsResult> receiptsResults = new MutableLiveData<>(new ReceiptsResult());

    public void setReceiptsResult(ReceiptsResult value) {
        this.receiptsResults.setValue(value);
    }

    public LiveData<ReceiptsResult> getReceiptsResult(){
        return receiptsResults;
    }


    private MutableLiveData<Integer> lastOrderStatus;


    public void setLastOrderStatus(int lastOrderStatus) {
        this.lastOrderStatus.setValue(lastOrderStatus);
    }

    private MutableLiveData<ReceiptInfo> receiptInfo;

    public void setReceiptInfo(ReceiptInfo receiptInfo) {
        this.receiptInfo.setValue(receiptInfo);
    }

    public LiveData<ReceiptInfo> getReceiptInfo(){
        return this.receiptInfo;
    }


    /**
     * Starts with an empty list rather than null, so the first value observers get can be iterated
     * without a null check; setRecitnfoList replaces the whole list object rather than adding to
     * it.
     */
    private MutableLiveData<ArrayList<ReceiptInfo>> receiptInfoList = new MutableLiveData<>(new ArrayList<ReceiptInfo>());

    public void setRecitnfoList(ArrayList<ReceiptInfo> receiptInfos) {
        this.receiptInfoList.setValue(receiptInfos);
    }

    public LiveData<ArrayList<ReceiptInfo>> getRecitnfoList(){
        return this.receiptInfoList;
    }
    private MutableLiveData<Boolean> isEnterUsername;

    public void setEmterUserName(boolean isEnterUN) {
        this.isEnterUsername.setValue(isEnterUN);
    }
    /**
     * Returns the holder written by setLastOrderStatus, which starts at 0.
     */
    public LiveData<Integer> getLastOrderStatus(){

        return lastOrderStatus;
    }



    /**
     * Returns the holder written by setIshaveTransaction, starting at false; it performs no check
     * of its own.
     */
    public LiveData<Boolean> checkIncompletePopUop(){

        return ishaveTransaction;
    }
    /**
     * Returns the holder written by setTrasnaction, starting at false.
     */
    public LiveData<Boolean> checkIsTransaction(){

        return isFromTransaction;
    }
    /**
     * Created empty, so observers of getStudentAvilabilbty receive nothing until
     * setStudentAvilablilty is called.
     */
    private MutableLiveData<CheckStudentIndividualAvailabilityResult> checkStudentIndividualAvailabilityResult = new MutableLiveData<>();

    public void setStudentAvilablilty(CheckStudentIndividualAvailabilityResult response) {
        this.checkStudentIndividualAvailabilityResult.setValue(response);
    }

    private MutableLiveData<Boolean> IsIndividual ;

    public void setIndividualId(boolean id) {
        this.IsIndividual.setValue(id);
    }


    public LiveData<CheckStudentIndividualAvailabilityResult> getStudentAvilabilbty(){
        return checkStudentIndividualAvailabilityResult;
    }
    /**
     * Returns the holder written by setStatusId; observers see -1 until that setter runs.
     */
    public LiveData<Integer> checkStatusId(){

        return  this.stausId;
    }



    private MutableLiveData<Integer> stausId ;


    public void setStatusId(int id) {
        this.stausId.setValue(id);
    }


    private MutableLiveData<Boolean> isPassImageShow;

    /**
     * Returns the holder written by setImageDialogShow, starting at false.
     */
    public LiveData<Boolean> checkIfImgPassShow(){

        return this.isPassImageShow;
    }



    private MutableLiveData<Boolean> isBlocked;
    private MutableLiveData<Boolean> isFirstLogin;
    private MutableLiveData<Boolean> isShowMessage;

    public void setBlocked(boolean isBlocked) {
        this.isBlocked.setValue(isBlocked);
    }

    public LiveData<Boolean> getBlocked(){

        return isBlocked;
    }

    public LiveData<Boolean> getShowMessage(){

        return isShowMessage;
    }


    private MutableLiveData<Integer> position;

    public void setPosition(int position) {
        this.position.setValue(position);
    }

    public LiveData<Integer> getPosition(){

        return position;
    }


    public void setShowMessage(boolean isShowMessage) {
        this.isShowMessage.setValue(isShowMessage);
    }

    /**
     * Returns the holder written by setgetUserInfoResponce, which starts as an empty
     * GetUserInfoResponce; no check is made here.
     */
    public LiveData<GetUserInfoResponce> checkIsParentInfoFilled(){

        return getUserInfoResponce;
    }
    private MutableLiveData<GetUserInfoResponce> getUserInfoResponce;
    public void setgetUserInfoResponce(GetUserInfoResponce object) {
        this.getUserInfoResponce.setValue(object);
    }

    public void setImageDialogShow(boolean isShowing) {
        this.isPassImageShow.setValue(isShowing);
    }

    private MutableLiveData<Integer> userInfoObservable;
    private MutableLiveData<Boolean> isOrderPopUpShow;


    private MutableLiveData<Boolean> isInCompleteShow;

    private MutableLiveData<Boolean> isFromTransaction;


    public void setTrasnaction(boolean isFromTrasnaction) {
        this.isFromTransaction.setValue(isFromTrasnaction);
    }

    public void setIsFirstLogin(boolean isFirsLogin) {
        this.isFirstLogin.setValue(isFirsLogin);
    }

    public LiveData<Boolean> getIsFirstLogin(){

        return isFirstLogin;
    }


    private MutableLiveData<Integer> positionSelected;
    private MutableLiveData<String> pictuerId ;

    /**
     * Starts as an empty string and changes only through setPictuerId.
     */
    public LiveData<String> getPictuerId(){

        return  this.pictuerId;
    }
    public void setPictuerId(String pictuerId) {
        this.pictuerId.setValue(pictuerId);
    }


    private MutableLiveData<String> userNameValue;

    public LiveData<String> getUserName(){

        return  this.userNameValue;
    }

    public void setUserName(String userName) {
        this.userNameValue.setValue(userName);
    }

    public void setIsOrderPopUpShow(boolean isOrderPopUpShow){
        this.isOrderPopUpShow.setValue(isOrderPopUpShow);
    }

    public LiveData<Boolean> getOrderPopUpShow(){
        return  this.isOrderPopUpShow;
    }
}
